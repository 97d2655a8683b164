package ai.fritz.vision.base;

import ai.fritz.core.TFLInterpreterOptionBuilder;

import org.tensorflow.lite.c_2;
import org.tensorflow.lite.gpu.GpuDelegate;

/**
 * Configuration options for vision predictors. Use this to change whether the predictor
 * runs on GPU and how many threads the underlying TensorFlow interpreter should use.
 */

public class FritzVisionPredictorOptions implements TFLInterpreterOptionBuilder {
  /**
   * Enable CPU (false) or GPU (true) mode for prediction.
   */
  public boolean useGPU = false;

  /**
   * Indicates whether to use NNAPI when the GPU is not used.
   */
  public boolean useNNAPI = false;

  /**
   * Defaults to the device's processor count when this object is created, and is applied in both
   * the GPU and non-GPU cases.
   */
  public int numThreads = Runtime.getRuntime().availableProcessors();

  @Override
  public c_2.a_2 buildInterpreterOptions() {
    c_2.a_2 options = new c_2.a_2();
    if (useGPU) {
      GpuDelegate.a_2 gpuOptions = new GpuDelegate.a_2();
      gpuOptions.a(true);

      options.a(new GpuDelegate(gpuOptions));
    } else {
      // useNNAPI is read only here, so it has no effect when useGPU is true.
      options.c(useNNAPI);
    }
    options.b(numThreads);
    return options;
  }
}
