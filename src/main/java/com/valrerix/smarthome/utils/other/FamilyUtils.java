/*
 * Maps an incoming family role number to the app's numbering: 1 stays 1, 3 becomes 2, 2 becomes 3,
 * and anything else becomes 999.
 */
package com.valrerix.smarthome.utils.other;

public class FamilyUtils {

    /**
     * 总台传递的familyRole角色编号转换APP端角色编号
     */
    public static int convertFamilyRole(int familyRole){
        int convertRole;
        if (familyRole == 1) {
            convertRole = 1;
        } else if (familyRole == 3) {
            convertRole = 2;
        } else if (familyRole == 2) {
            convertRole = 3;
        }else {
            convertRole = 999;
        }
        return convertRole;
    }

}
