/*
 * Holds a sub-account listing reply parsed by Gson through the @SerializedName keys. The reply has
 * a code string, a msg string, a list of DataBean entries and a PageBean of paging numbers. Each
 * DataBean nests a PolicyBean, whose Statement list pairs a Permission string with a list of
 * resource strings. The getters and setters only read and write fields, with no checks. A key
 * missing from the JSON leaves an object or list field null and an int field 0.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 实体类
 */
public class EZSubaccountInfoResult {

    /**
     * Kept as text. Gson's String adapter also accepts a JSON number here and keeps its digits, so
     * 200 becomes "200" and must be compared as a string.
     */
    @SerializedName("code")
    public String code;
    /**
     * Null when the key is absent or JSON null, while an empty array gives an empty list, so code
     * that iterates needs a null check first.
     */
    @SerializedName("data")
    public List<DataBean> data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("page")
    public PageBean page;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public PageBean getPage() {
        return page;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean {

        @SerializedName("accountId")
        public String accountId;
        @SerializedName("accountName")
        public String accountName;
        /**
         * An int, so an absent accountStatus reads as 0, the same as an explicit 0.
         */
        @SerializedName("accountStatus")
        public int accountStatus;
        @SerializedName("appKey")
        public String appKey;
        @SerializedName("policy")
        public PolicyBean policy;

        public String getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public int getAccountStatus() {
            return accountStatus;
        }

        public String getAppKey() {
            return appKey;
        }

        public PolicyBean getPolicy() {
            return policy;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountStatus(int accountStatus) {
            this.accountStatus = accountStatus;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setPolicy(PolicyBean policy) {
            this.policy = policy;
        }

        public static class PolicyBean {
            /**
             * Gson matches keys case-sensitively, so the capital S must match the JSON key
             * exactly, and the field keeps the same capitalized name.
             */
            @SerializedName("Statement")
            public List<StatementBean> Statement;

            public List<StatementBean> getStatement() {
                return Statement;
            }

            public void setStatement(List<StatementBean> Statement) {
                this.Statement = Statement;
            }

            public static class StatementBean {

                @SerializedName("Permission")
                public String Permission;
                /**
                 * Null if the key is missing. Otherwise each statement pairs its one Permission
                 * string with this whole list.
                 */
                @SerializedName("Resource")
                public List<String> Resource;

                public String getPermission() {
                    return Permission;
                }

                public List<String> getResource() {
                    return Resource;
                }

                public void setPermission(String Permission) {
                    this.Permission = Permission;
                }

                public void setResource(List<String> Resource) {
                    this.Resource = Resource;
                }
            }
        }
    }

    /**
     * Read from the top-level "page" key, and it holds its own nested "page" key beside size and
     * total. The two keys sit at different nesting levels, so they don't clash.
     */
    public static class PageBean {

        @SerializedName("page")
        public int page;
        @SerializedName("size")
        public int size;
        @SerializedName("total")
        public int total;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
