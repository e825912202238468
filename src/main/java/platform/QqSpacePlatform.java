package platform;

public class QqSpacePlatform extends LoginPlatform {

    public QqSpacePlatform() {
        super("qq-space");
    }
}
