package expo.modules.ddvaudioroute;

public final class R {
    private R() {
    }
}
