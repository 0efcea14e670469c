package com.ralravo.solnevia.module_uitls.httpuitl;

import c.b.h0;
import c.b.i0;
import c.b.z;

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

import o.c0;
import o.r;
import o.w;
import o.x;

public class CouldServlet {

   public static String mainPath=ServerAddress.of("http://www.cloudmap.example/");

    /**
     * 返回生成二维码的链接
     * @param content
     * @param qrCodeSize
     */
    public static String  getQrCode( @h0 String content, @i0 @z(from = 600, to = 1200)
            int qrCodeSize  ){
        String encodedContent;
        try {
            encodedContent=URLEncoder.encode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
    public static JsonResult  cancelShare( @h0 String shareCode) throws IOException {
        String url=mainPath+"lsvcloud/cancelShare.action?shareCode="+shareCode;
        return  getResult(url);
    }

    /**
     *  获得分享内容
     */
     public static JsonResult getShareContent(  @h0 String shareCode, @i0 String sharePassword) throws IOException {
         r requestBody=new r.a_2().a("shareCode",shareCode).a("sharePassword",sharePassword).c();
         String url=mainPath+"lsvcloud/getShareContent.action?";
         return  getResult(url,requestBody);
     }


    /**
     *  查询我的分享内容
     */
    public static JsonResult queryMyShare(  ) throws IOException {
        String url=mainPath+"lsvcloud/queryMyShare.action?";
        return  getResult(url);
    }



/**
 *  分页查询我的分享内容
 */
public static JsonResult queryMyShare( @h0 int pageIndex , @h0 int count) throws IOException {
    r requestBody=new r.a_2().a("pageIndex",String.valueOf(pageIndex)).a("count",String.valueOf(count)).c();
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
    public static JsonResult queryChildNode( @h0 String nodeGuid,@i0 String shareCode,@i0 String sharePassword) throws IOException {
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
    public static  JsonResult changeUserInfo( @i0 String phone, @i0 String name, @i0 String company, @i0 String email,
                                              @i0 String address,@i0 String industry) throws IOException {
        r.a_2 requestBodyBuilder=new r.a_2();
        if (phone!=null){
            requestBodyBuilder.a("userinfo.phone",phone);
        }
        if (name!=null){
            requestBodyBuilder.a("userinfo.name",name);
        }
        if (company!=null){
            requestBodyBuilder.a("userinfo.company",company);
        }
        if (email!=null){
            requestBodyBuilder.a("userinfo.email",email);
        }
        if (address!=null){
            requestBodyBuilder.a("userAttribute.address",address);
        }
        if (industry!=null){
            requestBodyBuilder.a("userAttribute.industry",industry);
        }
        r requestBody=requestBodyBuilder.c();
        String url=mainPath+"userattribute/editUserInfo.action";
        return getResult(url,requestBody);

    }


    /**
     *  重命名
     */
    public static JsonResult reNameFile( @h0 String nodeGuid, @h0 String nodeName ) throws IOException {
        r requestBody=new r.a_2().a("nodeGuid",nodeGuid).a("nodeName",nodeName).c();
        String url=mainPath+"lsvcloud/updateNodeName.action?";
               return  getResult(url,requestBody);
    }

    /**
     * 分享节点
     */
    public static  JsonResult  shareNode( @h0 String nodeIdStr, @h0 int sharelength,  @h0 int shareType, @h0 int shareObjectType) throws IOException {
        r requestBody=new r.a_2().a("nodeIdStr",nodeIdStr).a("sharelength",String.valueOf(sharelength)).a("shareType",String.valueOf(shareType))
                .a("shareObjectType",String.valueOf(shareObjectType)).c();
        String url=mainPath+"lsvcloud/shareNode.action?";
        return  getResult(url,requestBody);

    }
    /**
     *  删除某个节点
     */
   public static   JsonResult  removeNode( @h0 String nodeIdStr) throws IOException {
       String url=mainPath+"lsvcloud/removeNode.action?nodeIdStr="+nodeIdStr;
       return getResult(url);

    }

    /*
     *  根据名字查找
     */
    public static   JsonResult  searchNode(@h0 String nodeName, @i0 String shareCode,
                                           @i0 String sharePassword,@h0 String pageIndex,@h0 String count,@h0 Integer nodeType) throws IOException {
        String url=mainPath+"lsvcloud/queryChiledLikeNodeName.action?";
        r.a_2 requestBody=new r.a_2();
        requestBody.a("nodeName",nodeName);
        requestBody.a("shareCode",shareCode);
        requestBody.a("sharePassword",sharePassword);
        requestBody.a("pageIndex",String.valueOf(pageIndex));
        requestBody.a("count",String.valueOf(count));
        requestBody.a("nodeType",String.valueOf(nodeType));

return getResult(url,requestBody.c());

    }
    /**
     * 移动节点
     */
     public static  JsonResult  moveNode( @h0 String nodeIdStr, @h0 String newParentGuid) throws IOException {
         String url=mainPath+"lsvcloud/moveNode.action?nodeIdStr="+nodeIdStr+"&newParentGuid="+newParentGuid;
         return   getResult(url);

    }


    /**
     *  在某个目录下新建一个文件夹
     */
    public static  JsonResult newFolder( @h0 FolderStructure folderstructure) throws IOException {
        r requestBody=new r.a_2()
                .a("folderstructure.parentGuid",folderstructure.getParentGuid())
                .a("folderstructure.nodeName",folderstructure.getNodeName())
                .a("folderstructure.nodeType",folderstructure.getNodeType())
                .c();
        String url=mainPath+"lsvcloud/newFolder.action?";
        return getResult(url,requestBody);
    }
    /**
     *  上传本地节点
     */
    public static JsonResult uploadCloudData( @h0 FolderStructure folderstructure, @h0 CouldData clouddatas) throws IOException, IllegalStateException {
        r requestBody=new r.a_2()
                .a("folderstructure.parentGuid",folderstructure.getParentGuid())
                .a("folderstructure.nodeName",folderstructure.getNodeName())
                .a("folderstructure.nodeType",folderstructure.getNodeType())
                .a("clouddata.stateid",clouddatas.getStateid())
                .a("clouddata.featureName", clouddatas.getFeaturename())
                .a("clouddata.featureText", clouddatas.getFeaturetext())
                .a("clouddata.points", clouddatas.getPoints())
                .a("clouddata.remark", clouddatas.getDescription())
                .a("clouddata.iconurl", clouddatas.getIconurl())
                .a("clouddata.featuretype", clouddatas.getFeaturetype())
                .a("clouddata.altitudemode", clouddatas.getAltitudemode())
                .a("clouddata.iconscale",clouddatas.getIconscale())
                .a("clouddata.textscale",clouddatas.getTextscale())
                .a("clouddata.fillcolor",clouddatas.getFillcolor())
                .a("clouddata.outcolor",clouddatas.getOutcolor())
                .a("clouddata.linewidth",clouddatas.getLinewidth())
                .a("clouddata.font",clouddatas.getFont())
                .a("clouddata.linetype",clouddatas.getLinetype())
                .c();


        String url=mainPath+"lsvcloud/uploadCloudData.action?";
        String message="当前的节点名称是="+folderstructure.getNodeName()+" "+"当前的featureName="+clouddatas.getFeaturename()+"   "+
                "当前的字体名称为="+clouddatas.getFont();
        String text="当前发送请求，添加的标绘信息是="+url;

        return getResult(url,requestBody);
    }
    /**
     *  添加分享数据
     */
    public static JsonResult addShareData(@h0 String nodeIdStr,@h0 String parentGuid) throws IOException {

        r requestBody=new r.a_2().a("nodeIdStr",nodeIdStr).a("parentGuid", parentGuid).c();

        String url=mainPath+"lsvcloud/addShareData.action?";
        return getResult(url,requestBody);
    }
    /*****
     * 获得下载文件的链接
     */

    public static  String downloadFile( @h0 String guid,@i0 String shareCode,@i0 String sharePassword){//下载文件
        String url=mainPath+"downloafile/downloadFileData.action?guid="+guid+"&shareCode="+shareCode+"&sharePassword="+sharePassword;
        return url;
    }

    public static JsonResult getResult(String url) throws IOException {
        Gson gson=new Gson();
        String responseString= HttpUtil.getAsString(url);

        JsonResult jsonResult=null;
        try{
            jsonResult=gson.fromJson(responseString,JsonResult.class);
        }catch (JsonSyntaxException e){


        }
        return jsonResult;
    }


    public static  JsonResult getResult(String url, r formBody) throws IOException {
        Gson gson=new Gson();
        String responseString= HttpUtil._postAsyn(url,formBody);
        if (responseString.contains("\\")){
            responseString=responseString.replace("\\","");
        }

        JsonResult jsonResult=null;
        try{
            jsonResult=gson.fromJson(responseString,JsonResult.class);

        }catch (JsonSyntaxException exception){

        }

        return jsonResult;
    }
    //登录cloud
    public static  String loginCould(@h0 String username, @h0 String password) throws IOException {
        String url=mainPath+"LoginNew?username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8");
        return  HttpUtil.getAsString(url);
    }


    /**
     * 上传头像
     * @param file
     */
    public static JsonResult upLoadImg(File file) throws IOException {
        String key="file";
        String url=mainPath+"uploadHeadImage?";
        c0 fileBody = c0.c(w.c("image/png"), file);
        x formBody =new x.a_2()
                .g(x.j)
                .b(key, file.getName(), fileBody)
                .f();
        Gson gson=new Gson();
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
