/*
 * Database row with public fields for a shortcut's title, icon URL, type and value.
 */
package cn.callalin.xiaomi.android.wz.entity;

import cn.callalin.android.core.db.IdEntity;

public class ShortCutConfigEntity extends IdEntity {

    public String title;

    public String iconUrl;

    public int type;

    public String value;
}
