package work.constraints;

import java.util.List;

public interface ConstraintsListener {

	void onConstraintsMet(List workSpecs);

	void onConstraintsUnmet(List workSpecs);
	
}
