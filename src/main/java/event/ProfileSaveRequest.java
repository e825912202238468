package event;

/**
 * 一次资料保存改了哪几项：城市、头像、性别、个人简介
 */
public class ProfileSaveRequest {
    private boolean cityChanged;
    private boolean avatarChanged;
    private boolean genderChanged;
    private boolean descriptionChanged;

    public ProfileSaveRequest() {
    }

    public ProfileSaveRequest(boolean cityChanged, boolean avatarChanged, boolean genderChanged) {
        this(cityChanged, avatarChanged, genderChanged, false);
    }

    public ProfileSaveRequest(boolean cityChanged, boolean avatarChanged, boolean genderChanged, boolean descriptionChanged) {
        this.cityChanged = cityChanged;
        this.avatarChanged = avatarChanged;
        this.genderChanged = genderChanged;
        this.descriptionChanged = descriptionChanged;
    }

    public boolean isCityChanged() {
        return cityChanged;
    }

    public void setCityChanged(boolean cityChanged) {
        this.cityChanged = cityChanged;
    }

    public boolean isAvatarChanged() {
        return avatarChanged;
    }

    public boolean isGenderChanged() {
        return genderChanged;
    }

    public boolean isDescriptionChanged() {
        return descriptionChanged;
    }
}
