package cn.callalin.android.saturn.api;

public class ClubApi extends SaturnApi {
}
