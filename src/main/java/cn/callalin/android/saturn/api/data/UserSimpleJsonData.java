package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

public class UserSimpleJsonData implements Serializable {
}
