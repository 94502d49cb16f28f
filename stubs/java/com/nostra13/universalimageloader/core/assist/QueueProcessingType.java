// Stand-in for the image loader fork's core.assist.QueueProcessingType (the Universal Image Loader enum of the same name).
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}
