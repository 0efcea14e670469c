package common.modules.service.config;

import app.config.ServerAddress;
import app.config.ServerUrls;

/**
 * Stand-in for the account module's configuration (a Kotlin object, hence INSTANCE): its base URL
 * is the app's login service (app.config.ServerUrls), through the viewer.server setting.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public String getBaseUrl() {
        return ServerAddress.of(ServerUrls.INSTANCE.getLoginUrl());
    }
}
