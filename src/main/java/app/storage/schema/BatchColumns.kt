package app.storage.schema

// all columns of batch table
val batchColumns =
    arrayOf(
        "_id",
        "batch_data"
    )
