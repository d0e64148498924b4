package app.login

/** The user left the one-tap login page to sign in another way. */
interface OnOtherLoginListener {
    fun onOtherLogin()
}
