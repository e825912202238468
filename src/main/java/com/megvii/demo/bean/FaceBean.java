package com.megvii.demo.bean;

/** The face check's token reply: code ("S" done, "R", "RI", "V", "L"), msg and data.bizToken. */
public class FaceBean {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String bizToken;

        public String getBizToken() {
            return bizToken;
        }
    }
}
