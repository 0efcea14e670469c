/*
 * Builds request URLs and form bodies for the cloud map server's actions and turns each reply into
 * a JsonResult. Each method appends an action path to mainPath and passes it to one of two
 * getResult overloads. The one-argument form sends a GET through HttpUtil.getAsString; the
 * two-argument form POSTs a FormBody through HttpUtil._postAsyn. All calls share HttpUtil's
 * singleton, so the session cookie that loginCould takes from its GET reply is sent on every later
 * call, and calls made before it carry an empty cookie. getQrCode and downloadFile send nothing
 * and only return a URL.
 */
package com.ralravo.solnevia.module_uitls.httpuitl;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralravo.solnevia.module_uitls.bean.CouldData;
import com.ralravo.solnevia.module_uitls.bean.FolderStructure;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;

import app.config.ServerAddress;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CouldServlet {

   /**
    * Base address for every action; each method appends a relative path such as "lsvcloud/..."
    * directly, so this value needs its trailing slash.
    */
   public static String mainPath=ServerAddress.of("http://www.cloudmap.example/");

    /**
     * 返回生成二维码的链接
     * @param content
     * @param qrCodeSize
     */
    public static String  getQrCode( @NonNull String content, @Nullable @IntRange(from = 600, to = 1200)
            int qrCodeSize  ){
        String encodedContent;
        try {
            // Form-style UTF-8 encoding turns "a b&c" into "a+b%26c", so the content cannot split
            // the query string.
            encodedContent=URLEncoder.encode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the JVM; the checked exception is rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
        // No request is made here; the caller loads this URL itself. qrCodeSize is written exactly
        // as given, because the 600 to 1200 range is only an annotation and nothing checks it.
        String url=mainPath+"lsvcloud/createQrCode.action?content="+encodedContent+"&qrCodeSize="+qrCodeSize;
        return  url;
    }
    /**
     * 返回存储情况
     */
    public static  JsonResult getStorageInfo() throws IOException{
        String url=mainPath+"userattribute/getStorageinfo.action?";
        return getResult(url);
    }
    /**
     *  取消分享
     */
    public static JsonResult  cancelShare( @NonNull String shareCode) throws IOException {
        // shareCode goes into the query as given, without URL encoding, like the other ids placed
        // in GET URLs in this class.
        String url=mainPath+"lsvcloud/cancelShare.action?shareCode="+shareCode;
        return  getResult(url);
    }

    /**
     *  获得分享内容
     */
     public static JsonResult getShareContent(  @NonNull String shareCode, @Nullable String sharePassword) throws IOException {
         // Both values travel as POST form fields rather than in the URL.
         FormBody requestBody=new FormBody.Builder().add("shareCode",shareCode).add("sharePassword",sharePassword).build();
         String url=mainPath+"lsvcloud/getShareContent.action?";
         return  getResult(url,requestBody);
     }


    /**
     *  查询我的分享内容
     */
    public static JsonResult queryMyShare(  ) throws IOException {
        // This overload asks the action with a bare GET and no paging fields; the overload below
        // POSTs to the same action with paging.
        String url=mainPath+"lsvcloud/queryMyShare.action?";
        return  getResult(url);
    }



/**
 *  分页查询我的分享内容
 */
public static JsonResult queryMyShare( @NonNull int pageIndex , @NonNull int count) throws IOException {
    // The ints are sent as decimal text, so pageIndex 2 and count 20 give the fields pageIndex=2
    // and count=20.
    FormBody requestBody=new FormBody.Builder().add("pageIndex",String.valueOf(pageIndex)).add("count",String.valueOf(count)).build();
    String url=mainPath+"lsvcloud/queryMyShare.action?";
    return  getResult(url,requestBody);
}



    /**
     * 获得用户信息
     */
    public static JsonResult getUserInfo()  throws IOException {
        String url=mainPath+"userattribute/getUserInfo.action";
        return  getResult(url);
    }
    /**
     * 根据nodeGuid，获得某个目录下的所有子节点（不区分文件夹）
     */
    public static JsonResult queryChildNode( @NonNull String nodeGuid,@Nullable String shareCode,@Nullable String sharePassword) throws IOException {
        // A null share code or password becomes an empty value, so a plain call yields
        // "...&shareCode=&sharePassword=" and both keys are always present.
        String url=mainPath+"lsvcloud/queryChildNode.action?nodeGuid="+nodeGuid+"&shareCode="+(shareCode==null?"":shareCode)+"&sharePassword="+(sharePassword==null?"":sharePassword);
                return   getResult(url);
    }

    /**
     *  获得rootNode
     */
    public static JsonResult queryRootNode() throws IOException {
        String url=mainPath+"lsvcloud/queryRootNode.action?";

               return   getResult(url);
    }



    /*****
     * 修改用户信息，参数为null表示不设置
     * @param phone 手机电话
     * @param name 用户名称
     * @param company 公司
     * @param email 邮箱
     * @param address 详细地址
     * @param industry 行业
     * @return JsonResult
     */
    public static  JsonResult changeUserInfo( @Nullable String phone, @Nullable String name, @Nullable String company, @Nullable String email,
                                              @Nullable String address,@Nullable String industry) throws IOException {
        // Only non-null arguments become fields, so the server receives just the values to change;
        // if every argument is null, the POST carries an empty form.
        FormBody.Builder requestBodyBuilder=new FormBody.Builder();
        if (phone!=null){
            requestBodyBuilder.add("userinfo.phone",phone);
        }
        if (name!=null){
            requestBodyBuilder.add("userinfo.name",name);
        }
        if (company!=null){
            requestBodyBuilder.add("userinfo.company",company);
        }
        if (email!=null){
            requestBodyBuilder.add("userinfo.email",email);
        }
        // Address and industry use the userAttribute. prefix, while the four contact fields above
        // use userinfo.
        if (address!=null){
            requestBodyBuilder.add("userAttribute.address",address);
        }
        if (industry!=null){
            requestBodyBuilder.add("userAttribute.industry",industry);
        }
        FormBody requestBody=requestBodyBuilder.build();
        String url=mainPath+"userattribute/editUserInfo.action";
        return getResult(url,requestBody);

    }


    /**
     *  重命名
     */
    public static JsonResult reNameFile( @NonNull String nodeGuid, @NonNull String nodeName ) throws IOException {
        FormBody requestBody=new FormBody.Builder().add("nodeGuid",nodeGuid).add("nodeName",nodeName).build();
        String url=mainPath+"lsvcloud/updateNodeName.action?";
               return  getResult(url,requestBody);
    }

    /**
     * 分享节点
     */
    public static  JsonResult  shareNode( @NonNull String nodeIdStr, @NonNull int sharelength,  @NonNull int shareType, @NonNull int shareObjectType) throws IOException {
        // The three ints are sent as decimal strings and are not range-checked here.
        FormBody requestBody=new FormBody.Builder().add("nodeIdStr",nodeIdStr).add("sharelength",String.valueOf(sharelength)).add("shareType",String.valueOf(shareType))
                .add("shareObjectType",String.valueOf(shareObjectType)).build();
        String url=mainPath+"lsvcloud/shareNode.action?";
        return  getResult(url,requestBody);

    }
    /**
     *  删除某个节点
     */
   public static   JsonResult  removeNode( @NonNull String nodeIdStr) throws IOException {
       // Deletion is a GET with the id placed raw in the query.
       String url=mainPath+"lsvcloud/removeNode.action?nodeIdStr="+nodeIdStr;
       return getResult(url);

    }

    /*
     *  根据名字查找
     */
    public static   JsonResult  searchNode(@NonNull String nodeName, @Nullable String shareCode,
                                           @Nullable String sharePassword,@NonNull String pageIndex,@NonNull String count,@NonNull Integer nodeType) throws IOException {
        String url=mainPath+"lsvcloud/queryChiledLikeNodeName.action?";
        // pageIndex and count are already Strings, so String.valueOf passes them through
        // unchanged; nodeType is printed as its decimal value.
        FormBody.Builder requestBody=new FormBody.Builder();
        requestBody.add("nodeName",nodeName);
        requestBody.add("shareCode",shareCode);
        requestBody.add("sharePassword",sharePassword);
        requestBody.add("pageIndex",String.valueOf(pageIndex));
        requestBody.add("count",String.valueOf(count));
        requestBody.add("nodeType",String.valueOf(nodeType));

return getResult(url,requestBody.build());

    }
    /**
     * 移动节点
     */
     public static  JsonResult  moveNode( @NonNull String nodeIdStr, @NonNull String newParentGuid) throws IOException {
         // Both ids go into the GET query unencoded.
         String url=mainPath+"lsvcloud/moveNode.action?nodeIdStr="+nodeIdStr+"&newParentGuid="+newParentGuid;
         return   getResult(url);

    }


    /**
     *  在某个目录下新建一个文件夹
     */
    public static  JsonResult newFolder( @NonNull FolderStructure folderstructure) throws IOException {
        // The three FolderStructure values are sent under the folderstructure. prefix;
        // uploadCloudData below sends the same three fields.
        FormBody requestBody=new FormBody.Builder()
                .add("folderstructure.parentGuid",folderstructure.getParentGuid())
                .add("folderstructure.nodeName",folderstructure.getNodeName())
                .add("folderstructure.nodeType",folderstructure.getNodeType())
                .build();
        String url=mainPath+"lsvcloud/newFolder.action?";
        return getResult(url,requestBody);
    }
    /**
     *  上传本地节点
     */
    public static JsonResult uploadCloudData( @NonNull FolderStructure folderstructure, @NonNull CouldData clouddatas) throws IOException, IllegalStateException {
        // The folder entry and the feature's drawing attributes go out in one POST; each CouldData
        // getter is passed straight to add, and the remark field is filled from getDescription.
        FormBody requestBody=new FormBody.Builder()
                .add("folderstructure.parentGuid",folderstructure.getParentGuid())
                .add("folderstructure.nodeName",folderstructure.getNodeName())
                .add("folderstructure.nodeType",folderstructure.getNodeType())
                .add("clouddata.stateid",clouddatas.getStateid())
                .add("clouddata.featureName", clouddatas.getFeaturename())
                .add("clouddata.featureText", clouddatas.getFeaturetext())
                .add("clouddata.points", clouddatas.getPoints())
                .add("clouddata.remark", clouddatas.getDescription())
                .add("clouddata.iconurl", clouddatas.getIconurl())
                .add("clouddata.featuretype", clouddatas.getFeaturetype())
                .add("clouddata.altitudemode", clouddatas.getAltitudemode())
                .add("clouddata.iconscale",clouddatas.getIconscale())
                .add("clouddata.textscale",clouddatas.getTextscale())
                .add("clouddata.fillcolor",clouddatas.getFillcolor())
                .add("clouddata.outcolor",clouddatas.getOutcolor())
                .add("clouddata.linewidth",clouddatas.getLinewidth())
                .add("clouddata.font",clouddatas.getFont())
                .add("clouddata.linetype",clouddatas.getLinetype())
                .build();


        String url=mainPath+"lsvcloud/uploadCloudData.action?";

        return getResult(url,requestBody);
    }
    /**
     *  添加分享数据
     */
    public static JsonResult addShareData(@NonNull String nodeIdStr,@NonNull String parentGuid) throws IOException {

        FormBody requestBody=new FormBody.Builder().add("nodeIdStr",nodeIdStr).add("parentGuid", parentGuid).build();

        String url=mainPath+"lsvcloud/addShareData.action?";
        return getResult(url,requestBody);
    }
    /*****
     * 获得下载文件的链接
     */

    public static  String downloadFile( @NonNull String guid,@Nullable String shareCode,@Nullable String sharePassword){//下载文件
        // Only builds the link; the share values are concatenated as given and nothing is
        // requested.
        String url=mainPath+"downloafile/downloadFileData.action?guid="+guid+"&shareCode="+shareCode+"&sharePassword="+sharePassword;
        return url;
    }

    public static JsonResult getResult(String url) throws IOException {
        // A new Gson is created on every call; it parses the raw body unchanged.
        Gson gson=new Gson();
        // Going through getAsString also stores any Set-Cookie from this reply as the session
        // cookie.
        String responseString= HttpUtil.getAsString(url);

        JsonResult jsonResult=null;
        try{
            // A JsonSyntaxException is swallowed and null is returned, so callers must treat null
            // as an unreadable reply. Network failures still surface as IOException.
            jsonResult=gson.fromJson(responseString,JsonResult.class);
        }catch (JsonSyntaxException e){


        }
        return jsonResult;
    }


    public static  JsonResult getResult(String url, FormBody formBody) throws IOException {
        Gson gson=new Gson();
        // _postAsyn blocks until the reply body has been read in full.
        String responseString= HttpUtil._postAsyn(url,formBody);
        // Every backslash is removed before parsing, so a reply like {\"code\":0} becomes
        // {"code":0}; backslashes inside string values are removed as well.
        if (responseString.contains("\\")){
            responseString=responseString.replace("\\","");
        }

        JsonResult jsonResult=null;
        try{
            // As in the GET form, a body that does not parse yields null rather than an exception.
            jsonResult=gson.fromJson(responseString,JsonResult.class);

        }catch (JsonSyntaxException exception){

        }

        return jsonResult;
    }
    //登录cloud
    public static  String loginCould(@NonNull String username, @NonNull String password) throws IOException {
        // Username and password are URL-encoded here; the raw reply text is returned without
        // parsing.
        String url=mainPath+"LoginNew?username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8");
        // The first Set-Cookie of this reply becomes HttpUtil's session cookie for all later
        // requests.
        return  HttpUtil.getAsString(url);
    }


    /**
     * 上传头像
     * @param file
     */
    public static JsonResult upLoadImg(File file) throws IOException {
        String key="file";
        String url=mainPath+"uploadHeadImage?";
        // The part is declared as image/png whatever the file actually contains, and it is sent
        // under the form name "file" with the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody formBody =new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(), fileBody)
                .build();
        Gson gson=new Gson();
        // The reply is cleaned of backslashes and parsed with the same null-on-bad-JSON rule as
        // the POST getResult.
        String responseString=HttpUtil._postAsyn(url,formBody);
        if (responseString.contains("\\")){
            responseString=responseString.replace("\\","");
        }
        JsonResult jsonResult=null;
        try{
            jsonResult=gson.fromJson(responseString,JsonResult.class);

        }catch (JsonSyntaxException e){

        }
        return jsonResult;
    }

}
