package app.onboarding

import IllIlIIIll.llIIIlllll_2

class VisibilityListener(
    private val onShowAction: () -> Unit,
    private val onHideAction: () -> Unit
) : llIIIlllll_2.lllIlIlIIl_2() {
    /**
     * Any call here runs the hide action, whatever the flag says.
     */
    override fun llIIIlllll(tab: llIIIlllll_2?, flag: Boolean) {
        onHideAction()
    }

    /**
     * The flag is set both before and after the show action so it still holds true if the action
     * changes it.
     */
    override fun IllIIIllII(view: llIIIlllll_2) {
        view.IlIllIlIIl(true)
        onShowAction()
        view.IlIllIlIIl(true)
    }

    override fun llIIlIlIIl(tab: llIIIlllll_2?) {
        tab?.IlIllIlIIl(true)
    }
}
