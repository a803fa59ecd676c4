// Stand-in for Error Prone's ResultIgnorabilityUnspecified annotation, which the served
// error_prone_annotations jars lack.
package com.google.errorprone.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface ResultIgnorabilityUnspecified {
}
