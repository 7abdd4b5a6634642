package app.storage.schema

// all columns of attribute table
val attributeColumns =
    arrayOf(
        "_id",
        "attribute_name",
        "attribute_value"
    )
