package cn.callalin.android.account.api.data;

public enum Gender {
    Male, Female;

    /** The value the account server uses for this gender. */
    public String getGenderValue() {
        return name();
    }
}
