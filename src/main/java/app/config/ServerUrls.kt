/*
 * Holds the service endpoint addresses. Each one is a versioned API path appended to the auth or
 * user center URL, which is built from baseUrl.
 */
package app.config

object ServerUrls {

    var baseUrl = "https://service.geoapp.example"
    /**
     * These strings are built once, when the object is initialized, so assigning a new baseUrl
     * later does not change any of them.
     */
    var authCenterUrl: String = "$baseUrl/authcenter/"
    var userCenterUrl: String = "$baseUrl/usercenter/"
    var verifyUrl = "$authCenterUrl" + "api/verify/v1.0.0/"
    var loginUrl = "$authCenterUrl" + "api/login/v1.0.0/"
    var registerUrl = "$userCenterUrl" + "api/register/v1.0.0/"
    var userInfoUrl = "$userCenterUrl" + "api/userinfo/v1.0.0/"
    var commonUrl = "$userCenterUrl" + "api/common/v1.0.0/"

}
