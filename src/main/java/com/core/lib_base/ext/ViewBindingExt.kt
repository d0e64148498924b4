package com.core.lib_base.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import reflect.findTypeArgument

/** 调用 Binding 的 inflate(LayoutInflater) */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateBinding(inflater: LayoutInflater): VB =
    findTypeArgument(this, ViewBinding::class.java).getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as VB

/** 调用 Binding 的 inflate(LayoutInflater, ViewGroup, boolean) */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateBindingWithParent(
    inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
): VB = findTypeArgument(this, ViewBinding::class.java)
    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    .invoke(null, inflater, parent, attachToParent) as VB
