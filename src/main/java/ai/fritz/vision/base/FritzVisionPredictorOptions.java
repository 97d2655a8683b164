package ai.fritz.vision.base;

import ai.fritz.core.TFLInterpreterOptionBuilder;

import org.tensorflow.lite.Interpreter;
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
  public Interpreter.Options buildInterpreterOptions() {
    Interpreter.Options options = new Interpreter.Options();
    if (useGPU) {
      GpuDelegate.Options gpuOptions = new GpuDelegate.Options();
      gpuOptions.setPrecisionLossAllowed(true);

      options.addDelegate(new GpuDelegate(gpuOptions));
    } else {
      // useNNAPI is read only here, so it has no effect when useGPU is true.
      options.setUseNNAPI(useNNAPI);
    }
    options.setNumThreads(numThreads);
    return options;
  }
}
