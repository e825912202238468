// Stand-in for the Cheetah infoc analytics SDK's record (com.cm.base.infoc.data.InfocData): route type, table and values.
package com.cm.base.infoc.data;

import android.content.ContentValues;

public class InfocData {
    public int type;
    public String tableName;
    public ContentValues values;
}
