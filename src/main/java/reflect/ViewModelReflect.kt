package reflect

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * 沿父类查找泛型参数中的 ViewModel 类型，如 BaseActivity2<LoginActivityViewModel, ...>
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getViewModelClass(owner: Any): Class<VM> {
    var type = owner.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                if (it is Class<*> && ViewModel::class.java.isAssignableFrom(it)) return it as Class<VM>
            }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("${owner.javaClass.name} has no ViewModel type argument")
}
