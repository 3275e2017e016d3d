/*
 * One preset step, pairing an image key with its text label.
 */
package com.pelvevio.kuvataru.data.local

data class TemplateStep(val imageId: String, val text: String)
