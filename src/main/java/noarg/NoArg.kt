package noarg

/**
 * 标注的类由 kotlin no-arg 编译插件生成无参构造函数，供 Gson 等反射创建实例。
 */
@Target(AnnotationTarget.CLASS)
annotation class NoArg
