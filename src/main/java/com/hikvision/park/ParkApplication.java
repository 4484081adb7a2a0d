/*
 * Application entry point. After the framework application's own startup, it initialises the
 * Fresco image pipeline with buffer memory chunks, so Fresco is ready before any activity is
 * created.
 */
package com.hikvision.park;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import hik.common.hi.framework.manager.HiFrameworkApplication;

public class ParkApplication extends HiFrameworkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
