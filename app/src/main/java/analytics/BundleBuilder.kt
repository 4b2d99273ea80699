package analytics

/** The recording code's name for the analytics parameter builder. */
typealias BundleBuilder = app.analytics.BundleBuilder
