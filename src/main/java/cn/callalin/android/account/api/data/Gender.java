package cn.callalin.android.account.api.data;

public enum Gender {
    Male, Female
}
