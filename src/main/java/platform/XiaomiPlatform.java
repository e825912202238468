package platform;

public class XiaomiPlatform extends LoginPlatform {

    public XiaomiPlatform() {
        super("xiaomi");
    }
}
