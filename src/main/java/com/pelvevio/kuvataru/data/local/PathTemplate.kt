/*
 * Pairs a title with an ordered list of steps to describe a preset routine.
 */
package com.pelvevio.kuvataru.data.local

data class PathTemplate(val title: String, val steps: List<TemplateStep>)
