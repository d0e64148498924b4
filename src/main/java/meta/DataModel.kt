package meta

/**
 * 标记由 Gson 读写的数据类（字段名即 JSON 键，不可混淆）
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DataModel
