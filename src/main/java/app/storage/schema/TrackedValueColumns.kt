package app.storage.schema

// all columns of tracked value table
val trackedValueColumns =
    arrayOf(
        "_id",
        "name",
        "value",
        "last_tracked_time",
        "datatype"
    )
