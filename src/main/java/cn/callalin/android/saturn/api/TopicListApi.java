package cn.callalin.android.saturn.api;

public class TopicListApi extends SaturnApi {
}
