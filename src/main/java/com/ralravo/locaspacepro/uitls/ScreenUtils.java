package com.ralravo.locaspacepro.uitls;

import app.config.AppUtils;

/**
 * 主界面的工具方法：即 app.config.AppUtils（解析坐标、格式化时间、生成 UUID、文件名和网络判断）。
 */
public class ScreenUtils extends AppUtils {
}
