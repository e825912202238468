package cn.callalin.android.message;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.entity.MessageItemEntity;

/**
 * Turns message-centre items into list rows. The app start calls doInit; the row types are
 * built when the message list opens, so there is nothing to register ahead.
 */
public class MessageItemConverter {

    public static void doInit() {
    }

    /** A message with neither title nor content gives no row (null). */
    public static ItemData convert(MessageItemEntity item) {
        if (item == null || (StringUtils.isEmpty(item.getTitle()) && StringUtils.isEmpty(item.getContent()))) {
            return null;
        }
        String time = item.getCreateTime() > 0 ? DateUtils.format(item.getCreateTime()) : "";
        return new ItemData(item.getTitle(), item.getContent(), item.getImage(), item.getActionUrl(), time);
    }
}
