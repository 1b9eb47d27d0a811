/*
 * Parses a list of robots, along with an error_code and error_msg, from JSON through Gson. Each
 * RobotsBean is also Parcelable, so a single robot can be written to an Android Parcel while the
 * outer result stays a plain Gson object. The Parcel writer and the reading constructor share a
 * fixed six-field order.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRobotsResult {

    @SerializedName("error_code")
    public int                      errorCode;
    @SerializedName("error_msg")
    public String                   errorMsg;
    /**
     * Null when the reply omits robots; Gson creates the RobotsBean entries through their public
     * no-argument constructor.
     */
    @SerializedName("robots")
    public List<GetRobotsResult.RobotsBean> robots;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<GetRobotsResult.RobotsBean> getRobots() {
        return robots;
    }

    /**
     * Prints robots with List.toString, and RobotsBean has no toString of its own, so each element
     * shows as its class name and hash.
     */
    @Override
    public String toString() {
        return "GetRobotsResult{" +
                "error_code=" + errorCode +
                ", error_msg='" + errorMsg + '\'' +
                ", robots=" + robots +
                '}';
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRobots(List<GetRobotsResult.RobotsBean> robots) {
        this.robots = robots;
    }

    public static class RobotsBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes serial, type, applianceType, name, familyId and created in that order. Strings
         * and ints alternate, so any mismatch with the reader would read a string slot as an int
         * and corrupt every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serial);
            dest.writeString(this.type);
            dest.writeInt(this.applianceType);
            dest.writeString(this.name);
            dest.writeInt(this.familyId);
            dest.writeInt(this.created);
        }

        public RobotsBean() {
        }

        /**
         * Reads back in the exact write order, so the writer and this constructor must change
         * together.
         */
        public RobotsBean(Parcel in) {
            this.serial = in.readString();
            this.type = in.readString();
            this.applianceType = in.readInt();
            this.name = in.readString();
            this.familyId = in.readInt();
            this.created = in.readInt();
        }

        /**
         * Looked up by name through the Parcelable contract; newArray returns an array of nulls.
         */
        public static final Creator<RobotsBean> CREATOR = new Creator<RobotsBean>() {
            @Override
            public RobotsBean createFromParcel(Parcel source) {
                return new RobotsBean(source);
            }

            @Override
            public RobotsBean[] newArray(int size) {
                return new RobotsBean[size];
            }
        };

        @SerializedName("serial")
        public String  serial;
        @SerializedName("type")
        public String  type;
        /**
         * appliance_type is an int beside the string type field; both are stored as sent, with no
         * mapping between them.
         */
        @SerializedName("appliance_type")
        public int     applianceType;
        @SerializedName("name")
        public String  name;
        @SerializedName("family_id")
        public int     familyId;
        /**
         * created has no getter or setter, so code reaches it only through the public field; it is
         * still written to and read from the parcel.
         */
        @SerializedName("created")
        public int     created;

        public int getApplianceType() {
            return applianceType;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSerial() {
            return serial;
        }

        public String getType() {
            return type;
        }

        public void setApplianceType(int applianceType) {
            this.applianceType = applianceType;
        }

        public int getFamilyId() {
            return familyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }


    }
}
