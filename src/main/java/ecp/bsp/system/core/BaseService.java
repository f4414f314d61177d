/*
 * Marks service classes transactional with REQUIRED: each public method joins a running
 * transaction or starts one.
 */
package ecp.bsp.system.core;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
public class BaseService {
}
