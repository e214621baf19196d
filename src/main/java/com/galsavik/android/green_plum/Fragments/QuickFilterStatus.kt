package com.galsavik.android.green_plum.Fragments

// QUICK FILTER VALUE
enum class QuickFilterStatus {
    /**
     * ALL is the default, and onStart restores it.
     */
    ALL,
    CHECKED_IN,
    NOT_CHECKED_IN,
}
