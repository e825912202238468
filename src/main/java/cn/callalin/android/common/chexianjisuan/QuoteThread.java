package cn.callalin.android.common.chexianjisuan;

import cn.callalin.bitauto.api.ZengxianCreateApi;

/**
 * Sends step 2's owner data to the free add-on insurance service in the background.
 */
class QuoteThread extends Thread {
    private final String username;
    private final int sex;
    private final String mobile;
    private final String birthday;

    QuoteThread(CheXianJiSuanStep2 host, String username, int sex, String mobile, String birthday) {
        this.username = username;
        this.sex = sex;
        this.mobile = mobile;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        try {
            ZengxianCreateApi api = new ZengxianCreateApi();
            api.setName(username);
            api.setGender(String.valueOf(sex));
            api.setMobile(mobile);
            api.setBirthday(birthday);
            api.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
