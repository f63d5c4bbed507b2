/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{
	private List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/*
	 * hands the event to every @EventHandler method that takes its type
	 */
	public void callEvent(Object event){
		for(Listener listener: listeners){
			for(Method method: listener.getClass().getMethods()){
				if(!method.isAnnotationPresent(EventHandler.class)||!method.getParameterTypes()[0].isInstance(event))continue;
				try{
					method.invoke(listener, event);
				}catch(IllegalAccessException e){
					throw new IllegalStateException(e);
				}catch(InvocationTargetException e){
					// Rethrown here, unlike Bukkit, which logs a handler's exception and carries
					// on with the others.
					throw new IllegalStateException(e.getCause());
				}
			}
		}
	}
}
