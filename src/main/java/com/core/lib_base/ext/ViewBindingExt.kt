package com.core.lib_base.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 沿父类查找泛型参数中的 ViewBinding 类型
 */
@Suppress("UNCHECKED_CAST")
private fun Any.findBindingClass(): Class<ViewBinding> {
    var type = javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it as Class<ViewBinding>
            }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("${javaClass.name} has no ViewBinding type argument")
}

/** 调用 Binding 的 inflate(LayoutInflater) */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateBinding(inflater: LayoutInflater): VB =
    findBindingClass().getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

/** 调用 Binding 的 inflate(LayoutInflater, ViewGroup, boolean) */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateBindingWithParent(
    inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
): VB = findBindingClass()
    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    .invoke(null, inflater, parent, attachToParent) as VB
