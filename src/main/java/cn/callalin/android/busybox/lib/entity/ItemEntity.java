/*
 * Record for one item of a module, holding display text, image links, a click action, notification
 * and badge data, tracking strings and time values. Identity for equals and hashCode rests only on
 * the pair of moduleId and itemId, so records that differ in any other field, or in the inherited
 * id, still compare equal. status and inMore are stored as ints but read back as booleans through
 * canHistory and getInMore.
 */
package cn.callalin.android.busybox.lib.entity;

import cn.callalin.android.core.db.IdEntity;

public class ItemEntity extends IdEntity
{

    /**
     * status starts at 1, so canHistory is true until setStatus changes it.
     */
    public ItemEntity()
    {
        status = 1;
    }

    public long getModuleId()
    {
        return moduleId;
    }

    public void setModuleId(long moduleId)
    {
        this.moduleId = moduleId;
    }

    public long getItemId()
    {
        return itemId;
    }

    public void setItemId(long itemId)
    {
        this.itemId = itemId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getClickAction()
    {
        return clickAction;
    }

    public void setClickAction(String clickAction)
    {
        this.clickAction = clickAction;
    }

    public int getNotificationType()
    {
        return notificationType;
    }

    public void setNotificationType(int notificationType)
    {
        this.notificationType = notificationType;
    }

    public long getShowTimestamp()
    {
        return showTimestamp;
    }

    public void setShowTimestamp(long showTimestamp)
    {
        this.showTimestamp = showTimestamp;
    }

    public int getBadgeValue()
    {
        return badgeValue;
    }

    public void setBadgeValue(int badgeValue)
    {
        this.badgeValue = badgeValue;
    }

    public long getWatchTimestamp()
    {
        return watchTimestamp;
    }

    public void setWatchTimestamp(long watchTimestamp)
    {
        this.watchTimestamp = watchTimestamp;
    }

    public long getActivityEndTime()
    {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime)
    {
        this.activityEndTime = activityEndTime;
    }

    public String getNotificationText()
    {
        return notificationText;
    }

    public void setNotificationText(String notificationText)
    {
        this.notificationText = notificationText;
    }

    public String getNotificationThumbnail()
    {
        return notificationThumbnail;
    }

    public void setNotificationThumbnail(String notificationThumbnail)
    {
        this.notificationThumbnail = notificationThumbnail;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * True only for exactly 1; for example, 0 or 2 both give false.
     */
    public boolean canHistory()
    {
        return status == 1;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * True for any positive value; 0 and negative values give false.
     */
    public boolean getInMore()
    {
        return inMore > 0;
    }

    public void setInMore(int inMore)
    {
        this.inMore = inMore;
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public int getDisplayPosition()
    {
        return displayPosition;
    }

    public void setDisplayPosition(int displayPosition)
    {
        this.displayPosition = displayPosition;
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals an ItemEntity. Only
     * moduleId and itemId are compared; super.equals is not called.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean flag = true;
        if(this != o)
        {
            if(o == null || getClass() != o.getClass())
            {
                flag = false;
            } else
            {
                ItemEntity itemEntity = (ItemEntity)o;
                if(moduleId != itemEntity.moduleId)
                    flag = false;
                else
                if(itemId != itemEntity.itemId)
                    flag = false;
            }
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // Each long is folded to an int by XOR of its high and low halves. 527 is 17 * 31, so this
        // is the usual 17/31 seed pattern. For example, moduleId 1 and itemId 2 give 31 * 528 + 2
        // = 16370. It uses the same two fields as equals, so equal records always hash alike.
        return 31 * ((int)(moduleId ^ moduleId >>> 32) + 527) + (int)(itemId ^ itemId >>> 32);
    }

    public String getTrackViewUrls()
    {
        return trackViewUrls;
    }

    public void setTrackViewUrls(String trackViewUrls)
    {
        this.trackViewUrls = trackViewUrls;
    }

    public String getTrackClickUrls()
    {
        return trackClickUrls;
    }

    public void setTrackClickUrls(String trackClickUrls)
    {
        this.trackClickUrls = trackClickUrls;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * itemId and moduleId together form the identity used by equals and hashCode; changing either
     * one while the record sits in a hash set or map key leaves it in the wrong bucket.
     */
    private long itemId;
    private long moduleId;
    private long updateTime;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String thumbnailUrl;
    private String clickAction;
    private int notificationType;
    private String notificationText;
    private String notificationThumbnail;
    private long showTimestamp;
    private int badgeValue;
    private long watchTimestamp;
    private long activityEndTime;
    private String description;
    /**
     * Read only through canHistory; there is no getter for the raw value.
     */
    private int status;
    /**
     * Read only through getInMore, as a positive or non-positive flag.
     */
    private int inMore;
    private int displayPosition;
    private String trackViewUrls;
    private String trackClickUrls;
    private String label;
}
