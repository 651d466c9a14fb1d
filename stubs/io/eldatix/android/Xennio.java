// Stand-in for the host SDK and the services it hands its plugins.
package io.eldatix.android;

public class Xennio {
    public static ApplicationContextHolder getApplicationContextHolder() {
        return new ApplicationContextHolder();
    }

    public static SessionContextHolder getSessionContextHolder() {
        return new SessionContextHolder();
    }

    public static HttpService getHttpService() {
        return new HttpService();
    }

    public static EntitySerializerService getEntitySerializerService() {
        return new EntitySerializerService();
    }

    public static DeviceService getDeviceService() {
        return new DeviceService();
    }

    public static class ApplicationContextHolder { }

    public static class SessionContextHolder { }

    public static class HttpService {
        public void post(String event, String value) {
            System.out.println("POST " + event + " " + value);
        }
    }

    public static class EntitySerializerService { }

    public static class DeviceService { }
}
