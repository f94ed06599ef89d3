package com.raltarel.app.model

/**
 * One row of the navigation drawer: id is the key the click handler dispatches on, icon a drawable
 * resource shown before the title.
 */
data class Menu(
    val id: String,
    val title: String,
    val icon: Int,
)
