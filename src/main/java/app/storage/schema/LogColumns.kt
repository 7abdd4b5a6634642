package app.storage.schema

// all columns of log table
val logColumns =
    arrayOf(
        "_id",
        "gtime",
        "details"
    )
