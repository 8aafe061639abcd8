/*
 * Supplies the ordered validators that a validation handler runs in turn.
 */
package com.belrifen.validation;

import java.util.List;

public interface AntaraValidationStack {

	public List<AntaraValidator> getValidators();

}
