/*
 * Walks the owner's class hierarchy through genericSuperclass and returns the first type argument
 * that is a plain class equal to base or a subtype of it. getViewModelClass applies this with
 * ViewModel as base.
 */
package reflect

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * 沿父类查找泛型参数中 base 的子类型，如 BaseActivity2<LoginActivityViewModel, ...>
 */
@Suppress("UNCHECKED_CAST")
fun <T> findTypeArgument(owner: Any, base: Class<T>): Class<T> {
    var type = owner.javaClass.genericSuperclass
    while (type != null) {
        // Only arguments that are plain classes count, so List<String> or a type variable is
        // skipped. Arguments are checked left to right, and the first match wins.
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                if (it is Class<*> && base.isAssignableFrom(it)) return it as Class<T>
            }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            // Either branch moves on to the next superclass; Object's genericSuperclass is null,
            // which ends the loop and reaches the throw.
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("${owner.javaClass.name} has no ${base.simpleName} type argument")
}

/** 泛型参数中的 ViewModel 类型 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getViewModelClass(owner: Any): Class<VM> =
    findTypeArgument(owner, ViewModel::class.java) as Class<VM>
