/*
 * Holds two fixed routine presets, each made of three steps given as an image key and a text
 * label, and collects them in templates.
 */
package com.pelvevio.kuvataru.data.local

object TemplateData {
    val morningRoutine = PathTemplate(
        title = "Aamurutiini",
        steps = listOf(
            TemplateStep("food", "Aamupala"),
            TemplateStep("clothes", "Pukeutuminen"),
            TemplateStep("home", "Päiväkotiin lähtö")
        )
    )

    val eveningRoutine = PathTemplate(
        title = "Iltarutiini",
        steps = listOf(
            TemplateStep("food", "Iltapala"),
            TemplateStep("clothes", "Yöpuvun vaihto"),
            TemplateStep("sleep", "Nukkumaan")
        )
    )

    /**
     * Built from the two properties above, so it must stay declared after them or it would read
     * them before they are initialized.
     */
    val templates = listOf(morningRoutine, eveningRoutine)
}
