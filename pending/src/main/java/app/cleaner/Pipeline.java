package app.cleaner;

import app.clean.CleanCategory;
import app.flow.MappedFlow;

import java.util.List;

/**
 * A sink category plus a factory turning path lists into flows.
 */
public interface Pipeline {

    CleanCategory getSink();

    MappedFlow createStream(List paths);
}
