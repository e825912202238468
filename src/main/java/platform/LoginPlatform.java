package platform;

/**
 * A third-party sign-in platform, registered in LoginPlatforms under its thirdPartyValue.
 */
public abstract class LoginPlatform {

    private final String thirdPartyValue;

    protected LoginPlatform(String thirdPartyValue) {
        this.thirdPartyValue = thirdPartyValue;
    }

    public String getThirdPartyValue() {
        return thirdPartyValue;
    }
}
