package com.megvii.demo.bean;

import java.io.Serializable;

/** The server's reading of both sides of the uploaded ID card (guessed shape: code, message, data.front, data.back). */
public class IDCardBean implements Serializable {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Front front;
        private Back back;

        public Front getFront() {
            return front;
        }

        public Back getBack() {
            return back;
        }
    }

    public static class Front implements Serializable {
        private String name;
        private String address;
        private String idCardNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }
    }

    public static class Back implements Serializable {
        private String issuedBy;
        private String validDate;

        public String getIssuedBy() {
            return issuedBy;
        }

        public void setIssuedBy(String issuedBy) {
            this.issuedBy = issuedBy;
        }

        public String getValidDate() {
            return validDate;
        }
    }
}
