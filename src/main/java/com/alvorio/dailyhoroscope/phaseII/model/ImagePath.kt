package com.alvorio.dailyhoroscope.phaseII.model

/**
 * The "imagePath" object at the top of a product details response. No screen reads its fields
 * (they show product_details.imagePath, an ImagePathX), so none are mapped.
 */
class ImagePath
